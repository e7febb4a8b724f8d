// Stand-in for the shape library's ShapeTreatment: a base class whose members nothing here calls.
package shape;

public class ShapeTreatment {}
