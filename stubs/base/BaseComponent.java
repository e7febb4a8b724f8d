// Stand-in for the BaseComponent base class: nothing here calls a member of it.
package base;

public class BaseComponent {}
