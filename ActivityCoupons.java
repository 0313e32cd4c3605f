package com.tellerel.aigastronomy.activity; public class ActivityCoupons extends com.midian.base.base.BaseFragmentActivity { }
