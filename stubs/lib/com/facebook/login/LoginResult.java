// Stand-in for the Facebook SDK (see com.facebook.AccessToken): a successful sign-in, which
// never comes here.
package com.facebook.login;

public class LoginResult {
}
