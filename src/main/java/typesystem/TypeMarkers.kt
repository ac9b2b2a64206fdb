package typesystem

/*
 * The type-model markers that TypeSystemContext names and kotlin-reflect's type model
 * (kotlin.reflect.jvm.internal.impl.types.model) does not have; the others are taken from kotlin-reflect.
 */

/** The base of the type system contexts. */
interface TypeSystemBaseContext

/** A class or type alias a simple type is made from. */
interface ClassifierMarker

/** The state of one subtype check: the supertypes already visited. */
interface SupertypeCheckContext

/** A type argument as written at a use site, with its projection. */
interface TypeProjectionMarker

/** Where the default argument of a type parameter comes from. */
interface DefaultArgumentSource

/** A reference to a type as written in source. */
interface TypeReference
