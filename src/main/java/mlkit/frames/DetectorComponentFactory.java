package mlkit.frames;

import com.google.firebase.components.ComponentContainer;

import java.util.Set;

public final class DetectorComponentFactory implements com.google.firebase.components.ComponentFactory {
    public static final DetectorComponentFactory INSTANCE = new DetectorComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        // Every MultiFlavorDetectorCreator.Registration entry registered in the container is passed as one set to the new instance.
        Set providers = container.setOf(com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator.Registration.class);
        return new com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator(providers);
    }
}
