// Stand-in for the outside SNMP library's Queue: a FIFO through which an asynchronous send hands
// its reply to the waiting caller. Written from its callers; not the maker's code.
package com.syrerio.snmp.utils;

import java.util.LinkedList;

public class Queue
{
    private final LinkedList items = new LinkedList();
    private final boolean blocking;

    /** @param blocking true makes dequeue wait for an element */
    public Queue(boolean blocking)
    {
        this.blocking = blocking;
    }

    public synchronized void enqueue(Object o)
    {
        items.addLast(o);
        notifyAll();
    }

    /** Takes the oldest element; waits for one when blocking, else gives null when empty. */
    public synchronized Object dequeue() throws InterruptedException
    {
        while (blocking && items.isEmpty())
            wait();
        return items.isEmpty() ? null : items.removeFirst();
    }
}
