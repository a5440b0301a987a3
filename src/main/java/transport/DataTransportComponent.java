package transport;

import T5.e_2;
import T5.x_2;

import com.google.firebase.datatransport.TransportRegistrar;

/**
 * Builds the component by delegating to TransportRegistrar with the given container.
 */
public final class DataTransportComponent implements e_2 {
    @Override
    public final Object c(x_2 componentContainer) {
        return TransportRegistrar.a(componentContainer);
    }
}
