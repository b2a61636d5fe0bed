// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): the groups of this process. Creating, joining, quitting and deleting answer success; the groups and their members are kept.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Group> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private TIMGroupAddOpt addOption;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
            return this;
        }
    }

    private static class Group {
        final String type;
        final String name;
        final TIMGroupAddOpt addOption;
        final Set<String> members = new LinkedHashSet<>();

        Group(String type, String name, TIMGroupAddOpt addOption) {
            this.type = type;
            this.name = name;
            this.addOption = addOption;
        }
    }

    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        // Ids come from a process-local counter, so the first group is @TGS#1; the IM server
        // assigns them in the real SDK.
        final String groupId = "@TGS#" + nextId.getAndIncrement();
        synchronized (this) {
            Group group = new Group(param.type, param.name, param.addOption);
            addMember(group);
            groups.put(groupId, group);
        }
        TIMManager.getInstance().post(() -> callback.onSuccess(groupId));
    }

    /** A group made elsewhere is taken as public: joining it succeeds. */
    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback) {
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null) {
                // An unknown id makes a new public group and joins it, where the real SDK reports
                // an error for a missing group.
                group = new Group("Public", groupId, TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
                groups.put(groupId, group);
            }
            addMember(group);
        }
        TIMManager.getInstance().post(callback::onSuccess);
    }

    public void quitGroup(String groupId, final TIMCallBack callback) {
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group != null) {
                group.members.remove(TIMManager.getInstance().getLoginUser());
            }
        }
        TIMManager.getInstance().post(callback::onSuccess);
    }

    public void deleteGroup(String groupId, final TIMCallBack callback) {
        synchronized (this) {
            groups.remove(groupId);
        }
        // Always answers success, with no check that the caller owns the group.
        TIMManager.getInstance().post(callback::onSuccess);
    }

    /** The ids of the members of this group, or an empty set for an unknown group. */
    public synchronized Set<String> getGroupMembers(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(group.members);
    }

    synchronized boolean isMember(String groupId, String user) {
        Group group = groups.get(groupId);
        return group == null || group.members.contains(user);
    }

    private static void addMember(Group group) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user != null) {
            group.members.add(user);
        }
    }
}
