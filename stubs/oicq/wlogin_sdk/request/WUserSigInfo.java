/*
 * Stand-in for the QQ sign-in SDK's ticket set (outside, not served): the domains asked for and
 * the tickets a sign-in handed out, by ticket type.
 */
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WUserSigInfo {
    public List<String> _domains = new ArrayList<String>();
    final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();
}
