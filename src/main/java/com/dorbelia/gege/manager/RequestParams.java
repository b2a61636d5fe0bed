/*
 * Single shared map of request parameters. getCommonParams and getParams return the same live map,
 * so a value put through one is seen through the other until clear.
 */
package com.dorbelia.gege.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 跨页面暂存的请求参数：新手录歌页写入，领取红包页登录后提交并清空
 */
public class RequestParams {

    private static final RequestParams INSTANCE = new RequestParams();

    private final Map<String, String> params = new HashMap<>();

    private RequestParams() {
    }

    public static RequestParams getInstance() {
        return INSTANCE;
    }

    /**
     * The shared map itself, for adding parameters.
     */
    public Map<String, String> getCommonParams() {
        return params;
    }

    /**
     * The parameters gathered so far.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Empties the shared map itself, so maps handed out earlier are empty afterwards too.
     */
    public void clear() {
        params.clear();
    }
}
