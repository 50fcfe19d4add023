/*
 * Empty abstract base type for resource classes to extend.
 */
package resource.scope

abstract class BaseResource
