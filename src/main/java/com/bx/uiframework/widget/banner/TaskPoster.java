/*
 * Posts Runnables to a Handler by wrapping each one in a WeakTask tied to its own node in a doubly
 * linked list that starts at a sentinel head. Every node shares one lock, which guards all link
 * changes. The Handler queues only the wrapper. When the wrapper runs, it unlinks its node and
 * then runs the task if the task is still reachable. removeCallbacks finds the node by the
 * original Runnable, unlinks it and removes that wrapper from the Handler. The Handler comes from
 * the no-argument constructor, so tasks run on the Looper of the thread that builds the
 * TaskPoster.
 */
package com.bx.uiframework.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskPoster {

    /* 消息回调，未设置时为 null */
    private final Handler.Callback callback = null;

    /* 封装过的Handler的处理逻辑的代理类，执行callback */
    private final CallbackHandler handler = new CallbackHandler();

    /**
     * Must be reentrant because removeTask calls unlink while it already holds this lock.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel with a null task. wrapTask links each new node directly after it, so the list runs
     * newest first.
     */
    final Node head = new Node(lock, null);
    static class Node {
        final Runnable task;
        final WeakTask wrapper;
        Node prev;
        Node next;
        Lock lock;
        public Node(Lock lock, Runnable task) {
            this.task = task;
            this.lock = lock;
            // The wrapper holds the task and this node only weakly, but the node's own task field
            // keeps the task reachable while the node is reachable.
            wrapper = new WeakTask(new WeakReference<>(task), new WeakReference<>(this));
        }

        /**
         * Unlinks this node and returns its wrapper task
         */
        public WeakTask unlink() {
            lock.lock();
            try {
                // The node right after the sentinel has the sentinel as prev, and the last node
                // has no next, so each neighbour is checked.
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                // Clearing both links makes a second unlink do nothing, for example when the
                // wrapper runs after removeCallbacks has already unlinked its node.
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        public WeakTask removeTask(Runnable task) {
            lock.lock();
            try {
                // Matches by reference, not equals, and stops at the first hit, which is the
                // newest post of that Runnable. A Runnable posted twice needs two calls to remove
                // both.
                for (Node n = next; n != null; n = n.next) {
                    if (n.task == task) {
                        return n.unlink();
                    }
                }
                return null;
            } finally {
                lock.unlock();
            }
        }

        public void insertFirst(Node node) {
            lock.lock();
            try {
                // Splices the node in right after this one: head→A becomes head→B→A, with A.prev
                // set to B and B.prev set to head.
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Each post gets a fresh node and wrapper, even for a Runnable that is already queued.
     */
    private WeakTask wrapTask(Runnable task) {
        if (task == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        Node node = new Node(lock, task);
        head.insertFirst(node);
        return node.wrapper;
    }

    final public boolean post(Runnable task) {
        return handler.post(wrapTask(task));
    }


    /**
     * 执行动作: UI线程中执行
     *
     * @param task 需要执行的任务
     */
    public final boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(wrapTask(task), delayMillis);
    }


    final public void removeCallbacks(Runnable task) {
        WeakTask t = head.removeTask(task);
        if (t != null) {
            // The Handler knows only the wrapper, so the wrapper returned by the list is what must
            // be taken off its queue.
            handler.removeCallbacks(t);
        }
    }

    /**
     * 将消息转交给回调处理的Handler
     */
    private static class CallbackHandler extends Handler {
        /* 消息回调的弱引用 */
        private final WeakReference<Handler.Callback> callbackRef = null;

        CallbackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) return;
            Handler.Callback callback = callbackRef.get();
            if (callback == null) return;
            callback.handleMessage(msg);
        }
    }

    /**
     * A task specific for use in this Poster.
     */
    static class WeakTask implements Runnable {

        private final WeakReference<Runnable> taskRef;
        private final WeakReference<Node> nodeRef;

        WeakTask(WeakReference<Runnable> taskRef, WeakReference<Node> nodeRef) {
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Both referents are read first. The node is unlinked before the task runs, so a task
            // that calls removeCallbacks on itself won't find its own finished node.
            Runnable task = taskRef.get();
            Node node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (task != null) {
                task.run();
            }
        }
    }

}
