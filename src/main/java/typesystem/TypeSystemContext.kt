/*
 * Declares, with no implementation or state, the operations a type checker needs over the marker
 * interfaces of Kotlin's type model, on top of TypeSystemBaseContext. Values pass between its
 * methods as opaque markers: a constructor from typeConstructorOf or getTypeConstructor feeds
 * constructor queries such as isFinalClass or getParameterSize, and a projection from
 * getArgumentAt feeds getArgumentVariance and getTypeOfProjection. Several queries exist in both a
 * SimpleTypeMarker and a KotlinTypeMarker form, and nullable results mark lookups that can come
 * back empty.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface TypeSystemContext : TypeSystemBaseContext {
    fun isCapturedType(type: KotlinTypeMarker): Boolean

    fun getArgument(constructor: TypeConstructorMarker, index: Int): TypeArgumentMarker

    /**
     * The result is nullable, so callers must handle a type that yields no classifier.
     */
    fun getClassifierOf(type: SimpleTypeMarker): ClassifierMarker?

    fun isEqualArgument(argument: TypeArgumentMarker, constructor: TypeConstructorMarker?): Boolean

    fun isNothingType(type: SimpleTypeMarker): Boolean

    fun getTypeConstructor(type: SimpleTypeMarker): TypeConstructorMarker

    /**
     * Takes a SupertypeCheckContext, the same type getTypeMapping returns, and may return null.
     */
    fun findSupertype(type: KotlinTypeMarker, supertypeCheckContext: SupertypeCheckContext): KotlinTypeMarker?

    fun isTypeProjection(projection: TypeProjectionMarker): Boolean

    fun intersectTypes(types: List<SimpleTypeMarker>): SimpleTypeMarker
    /**
     * Nullable, unlike getArgument, which also takes an index.
     */
    fun getTypeArgumentOf(typeConstructor: TypeConstructorMarker): TypeArgumentMarker?

    fun isDynamic(type: SimpleTypeMarker): Boolean
    fun isMarkedNullable(type: KotlinTypeMarker): Boolean

    /**
     * Variance is read from a TypeArgumentMarker here and from a TypeProjectionMarker in
     * getArgumentVariance, so each argument model has its own accessor.
     */
    fun getVariance(typeProjection: TypeArgumentMarker): TypeVariance
    fun getParameterCount(flexible: FlexibleTypeMarker): Int

    fun isTypeParameterOf(parameter: TypeParameterMarker): Boolean

    fun isFinalClass(constructor: TypeConstructorMarker): Boolean
    fun isNothing(type: SimpleTypeMarker): Boolean
    fun isAnyType(type: KotlinTypeMarker): Boolean
    fun makeNullable(type: KotlinTypeMarker): KotlinTypeMarker
    fun asFlexibleType(type: KotlinTypeMarker): FlexibleTypeMarker
    fun areEqualConstructors(a: TypeConstructorMarker, b: TypeConstructorMarker): Boolean
    fun isErrorType(type: SimpleTypeMarker): Boolean

    fun typeConstructorOf(type: KotlinTypeMarker): TypeConstructorMarker

    fun getSupertypes(type: KotlinTypeMarker): Collection<SimpleTypeMarker>
    fun createType(classifier: ClassifierMarker): KotlinTypeMarker

    fun isSingleClassifier(type: SimpleTypeMarker): Boolean

    /**
     * One of two nullability setters: this one accepts any KotlinTypeMarker, while
     * withNullabilityOf takes and returns a SimpleTypeMarker.
     */
    fun withNullability(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker
    fun argumentCount(type: SimpleTypeMarker): Int
    fun getDefaultType(classifier: ClassifierMarker): KotlinTypeMarker

    fun withNullabilityOf(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker

    /**
     * Unlike lowerBoundOf, this variant declares a nullable result.
     */
    fun lowerBoundIfFlexible(type: SimpleTypeMarker): KotlinTypeMarker?
    fun captureFromArguments(status: CaptureStatus): KotlinTypeMarker
    fun getTypeParameterClassifier(type: KotlinTypeMarker): TypeParameterMarker?
    fun createTypeArgument(descriptor: TypeParameterDescriptor): TypeProjectionMarker
    /**
     * Non-null counterpart of getArgumentOrNull, which also accepts any KotlinTypeMarker rather
     * than only simple types.
     */
    fun getArgumentAt(type: SimpleTypeMarker, index: Int): TypeProjectionMarker
    fun isInlineClass(constructor: TypeConstructorMarker): Boolean
    fun getArgumentVariance(projection: TypeProjectionMarker): TypeVariance
    /**
     * Needs both the type and a constructor, and may return null instead of a list.
     */
    fun findUpperBounds(type: KotlinTypeMarker, constructor: TypeConstructorMarker): List<KotlinTypeMarker>?
    fun getParameterDescriptor(parameter: TypeParameterMarker): TypeParameterDescriptor
    fun isCapturedConstructor(constructor: TypeConstructorMarker): Boolean
    /**
     * Looked up from a DefaultArgumentSource; the result is nullable.
     */
    fun getDefaultArgument(source: DefaultArgumentSource): TypeArgumentMarker?
    fun isPrimitiveType(constructor: TypeConstructorMarker): Boolean

    fun isNullableType(type: KotlinTypeMarker): Boolean
    fun isSealedClass(constructor: TypeConstructorMarker): Boolean
    fun isInterfaceType(parameter: TypeParameterMarker): Boolean
    fun getArgumentOrNull(
        type: KotlinTypeMarker,
        index: Int
    ): TypeProjectionMarker?

    fun isAbstractClass(constructor: TypeConstructorMarker): Boolean
    fun asTypeProjection(
        type: SimpleTypeMarker
    ): TypeProjectionMarker

    fun getConstructorSupertypes(
        constructor: TypeConstructorMarker
    ): Collection<SimpleTypeMarker>

    fun upperBoundOf(
        type: SimpleTypeMarker
    ): KotlinTypeMarker

    fun getTypeOfProjection(
        projection: TypeProjectionMarker
    ): SimpleTypeMarker

    fun lowerBoundOf(
        type: SimpleTypeMarker
    ): KotlinTypeMarker

    fun isIntersection(type: SimpleTypeMarker): Boolean

    /**
     * Nullable, unlike upperBoundOf and lowerBoundOf, so a parameter may have no default bound.
     */
    fun getDefaultBound(
        parameter: TypeParameterMarker
    ): SimpleTypeMarker?

    fun isUnitType(type: SimpleTypeMarker): Boolean

    fun isSimpleType(type: KotlinTypeMarker): Boolean

    fun getTypeReference(
        type: KotlinTypeMarker
    ): TypeReference

    fun isPrimitiveArray(type: KotlinTypeMarker): Boolean

    fun isTypeVariable(type: SimpleTypeMarker): Boolean

    fun isEnumClass(constructor: TypeConstructorMarker): Boolean

    fun isDefinitelyNotNull(type: SimpleTypeMarker): Boolean

    /**
     * Returns a CaptureStatus, or null, rather than a separate kind type.
     */
    fun getBuiltinKind(type: KotlinTypeMarker): CaptureStatus?

    fun getProjectionAt(
        flexible: FlexibleTypeMarker,
        index: Int
    ): TypeProjectionMarker

    fun makeDefinitelyNotNull(type: SimpleTypeMarker): SimpleTypeMarker

    /**
     * The SupertypeCheckContext it returns is the same type findSupertype takes as input.
     */
    fun getTypeMapping(
        parameter: TypeParameterMarker
    ): SupertypeCheckContext

    fun getParameterSize(constructor: TypeConstructorMarker): Int
}
