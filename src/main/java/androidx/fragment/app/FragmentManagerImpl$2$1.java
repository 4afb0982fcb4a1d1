/*
 * Deferred task holding its enclosing FragmentManagerImpl$2; when run, and only if a call on the
 * captured val$c returns non-null, it hands val$c on to this$0.
 */
package androidx.fragment.app;

import android.view.View;

public class FragmentManagerImpl$2$1 implements Runnable {
    public final FragmentManagerImpl$2 this$1;

    public FragmentManagerImpl$2$1(FragmentManagerImpl$2 manager) {
        this.this$1 = manager;
    }

    @Override
    public void run() {
        if (this.this$1.val$c.f() != null) {
            this.this$1.val$c.a((View) null);
            this.this$1.this$0.a(this.this$1.val$c, this.this$1.val$c.y(), 0, 0, false);
        }
    }
}
