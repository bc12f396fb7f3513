// Stand-in for the one-click login SDK's set-up options: a sign-in service that no registry serves.
package cn.jiguang.verifysdk.api

class JVerificationConfig {

    internal var appKey: String? = null

    fun setjAppKey(appKey: String?) {
        this.appKey = appKey
    }
}
