package co.alnoto.peeper.common.view

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer
private class LambdaConsumer
(
    val function: (Any) -> Unit
) : Consumer<Any>
{
    // Passes each item straight to the function; whatever it throws surfaces from accept.
    override fun accept(t: Any)
    {
        function(t)
    }

}
