// A stand-in for Firebase's ktx entry object, written from its callers: the receiver of Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
