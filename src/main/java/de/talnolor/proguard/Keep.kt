package de.talnolor.proguard

/**
 * Marks a class or member that the library's own shrinker rules keep (its name and signature), next to
 * androidx.annotation.Keep where both are wanted.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD,
    AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
)
annotation class Keep
