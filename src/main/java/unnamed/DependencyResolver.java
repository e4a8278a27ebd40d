/*
 * Looks up dependencies by key or class: one instance, a set of instances, or a provider that
 * gives them when asked.
 */
package unnamed;

import java.util.Set;

/**
 * Resolves the dependencies of a component.
 */
public interface DependencyResolver {
    Object resolveQualified(DependencyKey key);

    Object resolve(Class type);

    Set resolveSet(DependencyKey key);

    DependencyProvider providerOf(DependencyKey key);

    DependencyProvider setProviderOf(DependencyKey key);

    DependencyProvider providerFor(Class type);
}
