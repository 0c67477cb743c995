package app.view;

import java.lang.annotation.Annotation;

public final class AnnotationFinder {

    public static final <T, A extends Annotation> A findAnnotation(
        final T obj, final kotlin.reflect.KClass<A> cls, final kotlin.jvm.functions.Function1<? super A, kotlin.Unit> block) {
        // obj must not be null. The result is null when obj's class lacks the annotation, and then
        // block is not run.
        final Annotation annotation = obj.getClass().getAnnotation(kotlin.jvm.JvmClassMappingKt.getJavaClass(cls));
        if ((annotation != null) && (block != null)) {
            ((kotlin.jvm.functions.Function1) block).invoke(annotation);
        }
        return (A) annotation;
    }

    // the block is passed on unless the mask marks it as left out
    public static Annotation findAnnotation$default(
        final Object obj, final kotlin.reflect.KClass cls, final kotlin.jvm.functions.Function1 block, final int mask) {
        // Bit 4 of the mask marks the block (third parameter) as left out.
        return findAnnotation(obj, cls, (mask & 4) != 0 ? null : block);
    }
}
