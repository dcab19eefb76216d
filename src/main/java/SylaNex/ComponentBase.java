package SylaNex;

/**
 * Base of the components.
 */
public abstract class ComponentBase
{
}
