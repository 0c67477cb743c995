// Stand-in for the Firebase KTX entry object (com.google.firebase.ktx), which Maven Central does
// not serve: the receiver of extension properties such as Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
