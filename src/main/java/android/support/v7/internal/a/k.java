/*
 * Callback that, when b runs, passes 0.0F to bo.a for t and q if C is set and t exists, sets q to
 * GONE and not transitioning, clears H, calls e, then bo.k on p.
 */
package android.support.v7.internal.a;

import android.support.v4.g.bo;
import android.support.v4.g.dt;
import android.view.View;

class k extends dt
{

    final j a;

    k(j j1)
    {
        super();
        a = j1;
    }

    @Override
    public void b(View view)
    {
        if (a.C && a.t != null)
        {
            bo.a(a.t, 0.0F);
            bo.a(a.q, 0.0F);
        }
        a.q.setVisibility(8);
        a.q.setTransitioning(false);
        a.H = null;
        a.e();
        if (a.p != null)
        {
            bo.k(a.p);
        }
    }
}
