/*
 * Keeps a browser activity in step with its tab bar. Every listener method first reads the shared
 * static $change. When a replacement body is loaded, the method forwards the call through
 * _access$dispatch with a signature string and returns; otherwise it runs its own body. Only a tab
 * selection does work: it stores the position, rebuilds the options menu, moves the pager, sets
 * the up button and reports the change to the activity. access$super and the super$ helpers let a
 * replacement body reach Object's methods on this instance.
 */
package com.dordalor.cloud.ui.activity;

import android.support.design.widget.TabLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class BrowserTabSelectedListener implements TabLayout.OnTabSelectedListener {
  // Set by the Instant Run runtime when a hot-swapped version of this class is loaded
  public static transient volatile IncrementalChange $change;
  public static final long serialVersionUID = 0L;
  /**
   * Set once in the constructor; each tab selection drives this activity's position, menu, pager,
   * up button and tab-change hook.
   */
  public final BrowserActivity activity;

  /**
   * The field is assigned before the $change check, so it holds the passed activity even when the
   * constructor hands off. Element 0 of the array returned by init$args is the argument array for
   * init$body, and its slot 0 is replaced with this instance before init$body runs.
   */
  public BrowserTabSelectedListener(BrowserActivity activity) {
    IncrementalChange incrementalChange = $change;
    this.activity = activity;
    if (incrementalChange != null) {
      Object[] args = (Object[])incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/BrowserTabSelectedListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
      Object[] bodyArgs = (Object[])args[0];
      bodyArgs[0] = this;
      incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/BrowserTabSelectedListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V", bodyArgs);
      return;
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    IncrementalChange incrementalChange = $change;
    if (incrementalChange != null) {
      incrementalChange._access$dispatch("onTabReselected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
      return;
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    IncrementalChange incrementalChange = $change;
    if (incrementalChange != null) {
      incrementalChange._access$dispatch("onTabSelected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
      return;
    }
    // The tab position is stored through setCurrentPosition before the other steps, because
    // getCurrentPosition below reads it back to pick the up-button state.
    BrowserActivity.setCurrentPosition(this.activity, tab.getPosition());
    // Asks for the options menu to be rebuilt now that the stored position has changed.
    this.activity.supportInvalidateOptionsMenu();
    // Passing true asks the pager to animate its move to the page at the tab's index.
    BrowserActivity.getPager(this.activity).setCurrentItem(tab.getPosition(), true);
    // Any position other than 0 disables the up button. At 0 the button is enabled only when the
    // nav context reports being in a repo; otherwise it is left as it was.
    if (BrowserActivity.getCurrentPosition(this.activity) != 0) {
      this.activity.disableUpButton();
    } else if (this.activity.getNavContext().inRepo()) {
      this.activity.enableUpButton();
    }
    // Runs last, after the position, menu, pager and up button are updated, and receives the same
    // tab index.
    BrowserActivity.onTabChanged(this.activity, tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    IncrementalChange incrementalChange = $change;
    if (incrementalChange != null) {
      incrementalChange._access$dispatch("onTabUnselected.(Landroid/support/design/widget/TabLayout$Tab;)V", new Object[]{this, tab});
      return;
    }
  }

  // Lets a hot-swapped class body call this class's superclass methods by signature
  public static Object access$super(BrowserTabSelectedListener o, String s, Object... os) {
    // The switch is on the hash code of the signature string s. Each case calls one super$ helper
    // and returns its result, boxed where it is a primitive, or null for void calls. An unmatched
    // hash throws InstantReloadException naming s, its hash and this class.
    try {
      Object o1;
      switch (s.hashCode()) {
        case -2128160755:
          o1 = o.super$toString();
          break;
        case -1554832987:
          o.super$finalize();
          o1 = null;
          break;
        case -1021472056:
          // The wait timeout is read from os[0] as any Number and converted to long.
          o.super$wait(((Number) os[0]).longValue());
          o1 = null;
          break;
        case 201261558:
          o1 = o.super$getClass();
          break;
        case 1403628309: {
          int hashCode = o.super$hashCode();
          o1 = new Integer(hashCode);
          break;
        }
        case 1814730534: {
          boolean equals = o.super$equals(os[0]);
          o1 = new Boolean(equals);
          break;
        }
        case 2025021518:
          o1 = o.super$clone();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/BrowserTabSelectedListener"));
      }
      return o1;
    } catch (Throwable undeclared$) {
      // Every caught throwable, checked ones included, is rethrown unchanged through rethrow$, so
      // callers see the original exception and not a wrapper.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The unchecked cast to the type parameter T lets a checked throwable escape without being
   * declared. The method never returns normally; its RuntimeException return type only lets call
   * sites write throw rethrow$(...).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Each super$ helper runs the superclass (Object) version and skips any override in this class,
   * so access$super can reach it.
   */
  private String super$toString() {
    return super.toString();
  }

  private void super$finalize() throws Throwable {
    super.finalize();
  }

  private void super$wait(long p0) throws InterruptedException {
    super.wait(p0);
  }

  private Class super$getClass() {
    return super.getClass();
  }

  private int super$hashCode() {
    return super.hashCode();
  }

  private boolean super$equals(Object p0) {
    return super.equals(p0);
  }

  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
