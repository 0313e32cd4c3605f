package com.tellerel.aigastronomy.activity; public class ActivityMyOrder extends com.midian.base.base.BaseFragmentActivity { }
