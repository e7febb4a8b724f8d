/*
 * Deprecated empty subclass of base.BaseComponent that adds no members.
 */
package app.legacy;

@Deprecated
public class LegacyInitializer extends base.BaseComponent {}
