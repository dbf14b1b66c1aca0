/*
 * Pairs a NamespaceOwner with the Namespace that Namespaces.forName returns for "common".
 */
package talnolor;

public final class CommonNamespace {
    public final NamespaceOwner owner;
    public final Namespace namespace;

    public CommonNamespace(NamespaceOwner owner) {
        Namespace common = Namespaces.forName("common");
        this.owner = owner;
        namespace = common;
    }
}
