/*
 * Groups payment constants in nested interfaces. Only Type defines values: the pay-type codes that
 * PayUtil.pay switches on.
 */
package com.tellatec.pay

interface PayConst {
    interface Route {
        companion object {
        }
    }

    interface URL {
        companion object {
        }
    }

    interface Type {
        companion object {
            // 支付宝
            const val PAY_TYPE_ALI = 1

            // 微信
            const val PAY_TYPE_WX = 2
        }
    }

    interface TARGET {
        companion object {
        }
    }
}
