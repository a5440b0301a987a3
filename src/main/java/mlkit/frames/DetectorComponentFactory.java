package mlkit.frames;

import T5.x_2;

import java.util.Set;

public final class DetectorComponentFactory implements T5.e_2 {
    public static final DetectorComponentFactory INSTANCE = new DetectorComponentFactory();

    @Override
    public final Object c(x_2 container) {
        // Every a_3 entry registered in the container is passed as one set to the new instance.
        Set providers = container.h(com.google.mlkit.vision.common.internal.a_2.a_3.class);
        return new com.google.mlkit.vision.common.internal.a_2(providers);
    }
}
