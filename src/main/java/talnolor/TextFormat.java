/*
 * Mirrors the kotlinx.serialization descriptor shape: a named SerialKind whose indexed elements
 * each carry a name, annotations, nullability and a nested descriptor. indexOfName maps back from
 * name to index. DescriptorDefaults supplies fallbacks of no annotations, not inline and not
 * nullable.
 */
package talnolor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialKind;

public interface TextFormat {

    public abstract boolean isNullable();

    public abstract boolean isElementNullable(int index);

    public abstract boolean isInline();

    public abstract int size();

    public abstract int indexOfName(String name);

    public abstract String getElementName(int index);

    public abstract List getElementAnnotations(int index);

    public abstract List getAnnotations();

    public abstract TextFormat getElementDescriptor(int index);

    public abstract SerialKind getKind();

    public abstract String getName();

    // Default implementations for optional members.
    public static abstract class DescriptorDefaults {
        /**
         * The descriptor argument is ignored here and in the two defaults below.
         */
        public static List emptyAnnotations(TextFormat textFormat) {
            return CollectionsKt.emptyList();
        }

        public static boolean isInlineDefault(TextFormat textFormat) {
            return false;
        }

        public static boolean isNullableDefault(TextFormat textFormat) {
            return false;
        }
    }
}
