package webmodel

import app.jsbridge.JsBridgeHandler

/** The view model of the plain web page (CommonWebActivity); it adds nothing to the bridge page's state. */
class CommonWebViewModel : JsBridgeHandler()
