/*
 * Value holder that pairs a mutex with an optional subscriber. Equality and hashing cover both
 * fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

import u5.j_2;

public final class Dependency
{

    /**
     * Fixed at construction and never null, because hashCode calls its hashCode directly.
     */
    public final Mutex mutex;

    /**
     * Starts as null and can be reassigned. Changing it changes hashCode, so don't mutate an
     * instance while it is a key in a hash-based collection.
     */
    public j_2 subscriber;



    public Dependency(MutexImpl mutex)
    {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (!(object instanceof Dependency))
        {
            return false;
        }
        Dependency dependency = (Dependency) object;
        if (!Intrinsics.areEqual(this.mutex, dependency.mutex))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriber, dependency.subscriber))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Standard 31-multiplier combination. A null subscriber adds 0, so the hash is then
        // mutex.hashCode() * 31.
        int result = (this.mutex.hashCode() * 31);
        j_2 subscriber = this.subscriber;
        return result + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString()
    {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
