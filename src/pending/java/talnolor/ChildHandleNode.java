/*
 * A node that holds a child job handle. Invoking it casts the argument to Throwable and calls w,
 * which passes x() to the child job's x1. getParent returns x(), and d forwards the cause to
 * x().W.
 */
package talnolor;

import kotlin.Unit;
import kotlinx.coroutines.Job;

public final class ChildHandleNode extends xx2 implements df0 {
    public final gf0 childJob;

    public ChildHandleNode(gf0 childJob) {
        this.childJob = childJob;
    }

    @Override
    public void w(Throwable cause) {
        this.childJob.x1(x());
    }

    @Override
    public Job getParent() {
        return x();
    }

    @Override
    public boolean d(Throwable cause) {
        return x().W(cause);
    }

    @Override
    public Object invoke(Object o) {
        w((Throwable) o);
        return Unit.INSTANCE;
    }
}
