/*
 * Has two forms. One is a binding whose entries and cachedEntries both hold a single inflated
 * RecyclerView. The other is a map holder whose getEntries lazily builds and caches a read-only
 * copy of an internal HashMap.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RecyclerBinding {
  public Object cachedEntries;
  public final Object entries;

  public RecyclerBinding(RecyclerView entries, RecyclerView cachedEntries) {
    this.entries = entries;
    this.cachedEntries = cachedEntries;
  }

  /**
   * Leaves cachedEntries null until the first getEntries call.
   */
  public RecyclerBinding() {
    this.entries = new HashMap();
  }

  public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View view = layoutInflater.inflate(2131558882, viewGroup, false);
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView recyclerView = (RecyclerView)view;
    return new RecyclerBinding(recyclerView, recyclerView);
  }

  /**
   * Valid only on instances from the no-argument constructor; otherwise cachedEntries holds a
   * RecyclerView and the Map cast throws. The copy is made once under the lock, so later changes
   * to entries are not seen.
   */
  public synchronized Map getEntries() {
    if (this.cachedEntries == null)
      this.cachedEntries = (Object) Collections.unmodifiableMap(new HashMap((HashMap) this.entries));
    return (Map)this.cachedEntries;
  }
}
