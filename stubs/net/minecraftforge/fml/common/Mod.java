// Stand-in for Forge 47's @Mod (the host is not rebuilt here): ModLoader builds the classes it marks and registers
// the @Mod.EventBusSubscriber classes on MinecraftForge.EVENT_BUS.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /**
     * This has no value, modid or bus elements, unlike Forge's annotation.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
    }
}
