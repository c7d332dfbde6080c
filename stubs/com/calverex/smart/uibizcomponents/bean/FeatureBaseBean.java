// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): base of a component's feature settings
package com.calverex.smart.uibizcomponents.bean;

public class FeatureBaseBean {
}
