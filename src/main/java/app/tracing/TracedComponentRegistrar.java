package app.tracing;

import T5.g_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class TracedComponentRegistrar implements g_2 {
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public List<T5.a_2<?>> a(ComponentRegistrar registrar) {
    ArrayList<T5.a_2<?>> out = new ArrayList<>();
    for (T5.a_2<?> component : registrar.getComponents()) {
      String name = component.a;
      // Components without a name are passed through unchanged and untraced.
      if (name != null) {
        TracedCall wrappedFactory = new TracedCall(name, component);
        // The copy keeps every other field and swaps only the sixth argument for the traced
        // wrapper.
        component =
            new T5.a_2<>(
                    name,
                    component.b,
                    component.c,
                    component.d,
                    component.e,
                    wrappedFactory,
                    component.g);
      }
      // Order is preserved, and the output has exactly one entry per registrar component.
      out.add(component);
    }
    return out;
  }
}
