/*
 * Hands out queued integer ids one at a time: enqueue() adds ids, startNext() claims the next one
 * as current, and onComplete() or onError() releases it. Every method locks the same instance.
 */
package com.welrano.farmer;

import java.util.ArrayDeque;
import java.util.List;

public class VQ {

    final ArrayDeque<Integer> q = new ArrayDeque<>();
    Integer current = null;

    public synchronized void enqueue(List<Integer> ids) {
        if (ids != null) q.addAll(ids);
    }

    public synchronized Integer startNext() {
        // Returns null while an id is still in flight or when the queue is empty.
        if (current != null) return null;
        current = q.poll();
        return current;
    }

    public synchronized void onComplete() {
        current = null;
    }

    public synchronized void onError() {
        current = null;
    }

    public synchronized int pending() {
        return q.size() + (current != null ? 1 : 0);
    }

    public synchronized void clear() {
        q.clear();
        current = null;
    }
}
