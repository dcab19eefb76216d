/*
 * Abstract base type that only adds a no-argument constructor to ComponentBase.
 */
package SylaNex;

public abstract class AnalyticsBase extends ComponentBase
{
	public AnalyticsBase()
	{
	}
}
