/*
 * Returns the socket's enabled cipher suites intersected with this spec's cipherSuiteNames, using
 * Cipher.nameOrder. If the spec names none, the suites are returned unchanged.
 */
package app.ssl

import tls.Cipher
import tls.TlsSpec

internal fun TlsSpec.filterCipherSuites(socketEnabledCipherSuites: Array<String>): Array<String> {
    return if (cipherSuiteNames != null)
        intersectCipherSuites(socketEnabledCipherSuites, cipherSuiteNames, Cipher.nameOrder)
    else socketEnabledCipherSuites
}
