/*
 * Empty class with no members or behaviour.
 */
package com.tencent.synopsis.main;

class Placeholder {

}
