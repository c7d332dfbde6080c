// Stand-in for the union ad SDK (com.norvabex.unionsdk).
package com.norvabex.unionsdk;

public class QiSlot {
}
