package com.miravex.rmv30.design.typography

import androidx.compose.ui.text.TextStyle

// Defaults are the package's top-level styles; qualified because the parameters share their names.
data class RmvTypography(
    val RMV_ButtonPrimaryBold18Px: TextStyle = com.miravex.rmv30.design.typography.RMV_ButtonPrimaryBold18Px,
    val RMV_Copy1Reg18Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy1Reg18Px,
    val RMV_Copy1Semibold18Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy1Semibold18Px,
    val RMV_Copy2Bold16Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy2Bold16Px,
    val RMV_Copy2Reg16Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy2Reg16Px,
    val RMV_Copy2Semibold16PxNurInSearchfield: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy2Semibold16PxNurInSearchfield,
    val RMV_Copy2Semibold16Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Copy2Semibold16Px,
    val RMV_H1Bold24Px: TextStyle = com.miravex.rmv30.design.typography.RMV_H1Bold24Px,
    val RMV_H1Bold20Px: TextStyle = com.miravex.rmv30.design.typography.RMV_H1Bold20Px,
    val RMV_H2Bold16Px: TextStyle = com.miravex.rmv30.design.typography.RMV_H2Bold16Px,
    val RMV_H2Bold20Px: TextStyle = com.miravex.rmv30.design.typography.RMV_H2Bold20Px,
    val RMV_H2Bold18Px: TextStyle = com.miravex.rmv30.design.typography.RMV_H2Bold18Px,
    val RMV_LabelCiboBeOutScheduledTimer22Px: TextStyle = com.miravex.rmv30.design.typography.RMV_LabelCiboBeOutScheduledTimer22Px,
    val RMV_LabelPrepaidBalance32Px: TextStyle = com.miravex.rmv30.design.typography.RMV_LabelPrepaidBalance32Px,
    val RMV_LabelPrepaidBalance72Px: TextStyle = com.miravex.rmv30.design.typography.RMV_LabelPrepaidBalance72Px,
    val RMV_LabelPrepaidBalanceSemibold48Px: TextStyle = com.miravex.rmv30.design.typography.RMV_LabelPrepaidBalanceSemibold48Px,
    val RMV_Smalltext1Bold14Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext1Bold14Px,
    val RMV_Smalltext1Reg14Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext1Reg14Px,
    val RMV_Smalltext2Black12Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext2Black12Px,
    val RMV_Smalltext2Bold12Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext2Bold12Px,
    val RMV_Smalltext2Reg12Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext2Reg12Px,
    val RMV_Smalltext2Semibold12PxLh20: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext2Semibold12PxLh20,
    val RMV_Smalltext1BoldLink14Px: TextStyle = com.miravex.rmv30.design.typography.RMV_Smalltext1BoldLink14Px,
    val RMV_TabBarTextStyle: TextStyle = com.miravex.rmv30.design.typography.RMV_TabBarTextStyle
)
