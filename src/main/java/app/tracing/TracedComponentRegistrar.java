/*
 * Rewrites a registrar's component list so each named component is rebuilt with a TracedCall
 * factory, while unnamed components pass through unchanged. All other fields are copied across, so
 * only the factory differs, and the original order is kept.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class TracedComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public List<com.google.firebase.components.Component<?>> processRegistrar(ComponentRegistrar registrar) {
    ArrayList<com.google.firebase.components.Component<?>> out = new ArrayList<>();
    for (com.google.firebase.components.Component<?> component : registrar.getComponents()) {
      String name = component.name;
      // The name is used as the trace section label, so components without one are added as they
      // are.
      if (name != null) {
        TracedCall wrappedFactory = new TracedCall(name, component);
        component =
            new com.google.firebase.components.Component<>(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    wrappedFactory,
                    component.publishedEvents);
      }
      out.add(component);
    }
    return out;
  }
}
