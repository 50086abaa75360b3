/*
 * Robolectric's test runner, with the org.apache.http classes taken whole from the httpclient jar.
 * Robolectric otherwise loads the few of them that android-all keeps (org.apache.http.conn.ssl.SSLSocketFactory
 * among them), which don't fit httpclient 4.5: its https posts then fail. On a device the platform's legacy
 * Apache library serves that package whole, as the httpclient jar does here.
 */
package docapp.stub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class DocAppRunner extends RobolectricTestRunner
{
	public DocAppRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
	}
}
