/*
 * Lets the Firebase component container build the data transport component by handing the
 * container to the factory that TransportRegistrar defines for getComponents.
 */
package transport;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

import com.google.firebase.datatransport.TransportRegistrar;

public final class DataTransportComponent implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.lambda$getComponents$0(componentContainer);
    }
}
