package webmodel

import app.jsbridge.JsBridgeHandler

/** The view model of the check-in web page (CheckInActivity); it adds nothing to the bridge page's state. */
class CheckInViewModel : JsBridgeHandler()
