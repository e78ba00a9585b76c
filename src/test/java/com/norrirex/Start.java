/*
 * Launches the app as a home screen would: it asks the package manager for the com.norrirex launch
 * intent, builds the activity named there through to visible, and prints its title and tv_memo
 * text.
 */
package com.norrirex;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts norriRex in its host, Robolectric, as a home screen would: README's start command.
@RunWith( RobolectricTestRunner.class )
public class Start
{
@Test public void start() throws Exception
{
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "com.norrirex" );
    // Resolved by name, so the test follows whatever activity the launch intent names.
    Class<? extends Activity> main = Class.forName( launch.getComponent().getClassName() ).asSubclass( Activity.class );
    Activity activity = Robolectric.buildActivity( main, launch ).setup().get();
    System.out.println( activity.getTitle() );
    System.out.println( ( (TextView) activity.findViewById( R.id.tv_memo ) ).getText() );
}
}
