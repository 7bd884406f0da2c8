// Stand-in for the Facebook SDK (see AccessToken): the answer to a graph request.
package com.facebook;

public class GraphResponse {
}
