/*
 * Continuation object that holds the state DependencyRegistry.collectSubscribers keeps between
 * suspensions. invokeSuspend stores the resumed result and calls back into that method with this
 * same object.
 */
package app.session;

import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;

public final class DependencyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DependencyRegistry owner;
    public Mutex mutex;

    public Map map;
    public Map secondMap;

    public Iterator iterator;
    public SdkName name;
    public Object value;
    public Object result;

    /**
     * Records the resume point. Only the owner's method reads and writes it, apart from the flag
     * set below.
     */
    public int label;

    public DependencyContinuation(DependencyRegistry owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit tells the owner that this call resumes a suspended run
        this.label |= 0x80000000;
        return this.owner.collectSubscribers(this);
    }
}
