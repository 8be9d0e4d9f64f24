/*
 * Opens the activity_ui_test layout in a bare activity built on PeepBaseActivity.
 */
package co.alnoto.peeper.controller.test

import android.os.Bundle
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R

class UITestActivity : PeepBaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui_test)
    }
}
