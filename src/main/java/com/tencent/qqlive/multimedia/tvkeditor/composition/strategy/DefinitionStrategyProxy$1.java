/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

class DefinitionStrategyProxy$1 {
}
