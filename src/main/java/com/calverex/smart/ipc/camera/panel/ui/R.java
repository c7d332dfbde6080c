package com.calverex.smart.ipc.camera.panel.ui;

/**
 * Generated resource class. The nested dimen class maps dimension resource
 * names to numeric resource identifiers.
 */
public final class R {

    public static final class dimen {

        public static final int single_pix = 2131167731;

        public static final int size_preview = 2131167732;

        public static final int size_thumbnail = 2131167733;

        public static final int navigation_bar_width = 2131167559;

        public static final int standard_padding = 2131167763;

        public static final int spacing = 2131167740;

        public static final int smart_life_height = 2131167738;

        public static final int shutter_offset = 2131167730;

        public static final int onscreen_exposure_indicator_text_size = 2131167578;

        public static final int onscreen_exposure_indicator_text_size_xlarge = 2131167579;

        public static final int onscreen_indicators_height = 2131167580;

        public static final int onscreen_indicators_height_large = 2131167581;

        public static final int onscreen_indicators_height_xlarge = 2131167582;

        public static final int pano_mosaic_surface_height = 2131167586;

        public static final int pano_mosaic_surface_height_xlarge = 2131167587;

        public static final int pano_review_button_height = 2131167588;

        public static final int pano_review_button_height_xlarge = 2131167589;

        public static final int pano_review_button_width = 2131167590;

        public static final int pano_review_button_width_xlarge = 2131167591;

        public static final int phone_button_height = 2131167596;

        public static final int phone_button_margin_left = 2131167597;

        public static final int phone_button_margin_right = 2131167598;

        public static final int phone_button_margin_top = 2131167599;

        public static final int phone_button_padding_left = 2131167600;

        public static final int phone_button_text_size = 2131167601;

        public static final int pie_anglezone_width = 2131167607;

        public static final int pie_arc_offset = 2131167608;

        public static final int pie_arc_radius = 2131167609;

        public static final int pie_deadzone_width = 2131167610;

        public static final int pie_item_radius = 2131167611;

        public static final int pie_progress_radius = 2131167612;

        public static final int pie_progress_width = 2131167613;

        public static final int pie_radius_increment = 2131167614;

        public static final int pie_radius_start = 2131167615;

        public static final int pie_touch_offset = 2131167616;

        public static final int pie_touch_slop = 2131167617;

        public static final int pie_view_size = 2131167618;

        public static final int popup_title_frame_min_height = 2131167619;

        public static final int popup_title_frame_min_height_xlarge = 2131167620;

        public static final int popup_title_text_size = 2131167621;

        public static final int popup_title_text_size_xlarge = 2131167622;

        public static final int setting_item_icon_width = 2131167709;

        public static final int setting_item_icon_width_large = 2131167710;

        public static final int setting_item_icon_width_xlarge = 2131167711;

        public static final int setting_item_list_margin = 2131167712;

        public static final int setting_item_list_margin_xlarge = 2131167713;

        public static final int setting_item_text_size = 2131167714;

        public static final int setting_item_text_size_xlarge = 2131167715;

        public static final int setting_item_text_width = 2131167716;

        public static final int setting_item_text_width_xlarge = 2131167717;

        public static final int setting_knob_text_size = 2131167718;

        public static final int setting_knob_width = 2131167719;

        public static final int setting_knob_width_xlarge = 2131167720;

        public static final int setting_popup_right_margin = 2131167721;

        public static final int setting_popup_right_margin_large = 2131167722;

        public static final int setting_popup_window_width = 2131167723;

        public static final int setting_popup_window_width_large = 2131167724;

        public static final int setting_popup_window_width_xlarge = 2131167725;

        public static final int setting_row_height = 2131167726;

        public static final int setting_row_height_large = 2131167727;

        public static final int setting_row_height_xlarge = 2131167728;

        public static final int switcher_size = 2131167772;

        public static final int switch_padding = 2131167770;

        public static final int switch_min_width = 2131167769;

        public static final int switch_text_max_width = 2131167771;

        public static final int thing_bottom_margin = 2131167827;

        public static final int thing_cell_height = 2131167828;

        public static final int thing_common_line_margin = 2131167830;

        public static final int thing_common_margin = 2131167831;

        public static final int thing_dp_0 = 2131167833;

        public static final int thing_dp_0_5 = 2131167834;

        public static final int thing_dp_1 = 2131167835;

        public static final int thing_dp_10;

        public static final int thing_dp_100 = 2131167837;

        public static final int thing_dp_100_minus = 2131167838;

        public static final int thing_dp_101 = 2131167839;

        public static final int thing_dp_102 = 2131167840;

        public static final int thing_dp_103 = 2131167841;

        public static final int thing_dp_104 = 2131167842;

        public static final int thing_dp_105 = 2131167843;

        public static final int thing_dp_106 = 2131167844;

        public static final int thing_dp_107 = 2131167845;

        public static final int thing_dp_108 = 2131167846;

        public static final int thing_dp_109 = 2131167847;

        public static final int thing_dp_10_minus = 2131167848;

        public static final int thing_dp_11 = 2131167849;

        public static final int thing_dp_110 = 2131167850;

        public static final int thing_dp_111 = 2131167851;

        public static final int thing_dp_112 = 2131167852;

        public static final int thing_dp_113 = 2131167853;

        public static final int thing_dp_114 = 2131167854;

        public static final int thing_dp_115 = 2131167855;

        public static final int thing_dp_116 = 2131167856;

        public static final int thing_dp_117 = 2131167857;

        public static final int thing_dp_118 = 2131167858;

        public static final int thing_dp_119 = 2131167859;

        public static final int thing_dp_11_minus = 2131167860;

        public static final int thing_dp_12 = 2131167861;

        public static final int thing_dp_120 = 2131167862;

        public static final int thing_dp_121 = 2131167863;

        public static final int thing_dp_122 = 2131167864;

        public static final int thing_dp_123 = 2131167865;

        public static final int thing_dp_124 = 2131167866;

        public static final int thing_dp_125 = 2131167867;

        public static final int thing_dp_126 = 2131167868;

        public static final int thing_dp_127 = 2131167869;

        public static final int thing_dp_128;

        public static final int thing_dp_129 = 2131167871;

        public static final int thing_dp_12_minus = 2131167872;

        public static final int thing_dp_13 = 2131167873;

        public static final int thing_dp_130 = 2131167874;

        public static final int thing_dp_131 = 2131167875;

        public static final int thing_dp_132 = 2131167876;

        public static final int thing_dp_133 = 2131167877;

        public static final int thing_dp_134 = 2131167878;

        public static final int thing_dp_135 = 2131167879;

        public static final int thing_dp_136 = 2131167880;

        public static final int thing_dp_137 = 2131167881;

        public static final int thing_dp_138 = 2131167882;

        public static final int thing_dp_139 = 2131167883;

        public static final int thing_dp_13_minus = 2131167884;

        public static final int thing_dp_14 = 2131167885;

        public static final int thing_dp_140 = 2131167886;

        public static final int thing_dp_141 = 2131167887;

        public static final int thing_dp_142 = 2131167888;

        public static final int thing_dp_143 = 2131167889;

        public static final int thing_dp_144 = 2131167890;

        public static final int thing_dp_145 = 2131167891;

        public static final int thing_dp_146 = 2131167892;

        public static final int thing_dp_147 = 2131167893;

        public static final int thing_dp_148 = 2131167894;

        public static final int thing_dp_149 = 2131167895;

        public static final int thing_dp_14_minus = 2131167896;

        public static final int thing_dp_15;

        public static final int thing_dp_150 = 2131167898;

        public static final int thing_dp_151 = 2131167899;

        public static final int thing_dp_152 = 2131167900;

        public static final int thing_dp_153 = 2131167901;

        public static final int thing_dp_154 = 2131167902;

        public static final int thing_dp_155 = 2131167903;

        public static final int thing_dp_156 = 2131167904;

        public static final int thing_dp_157 = 2131167905;

        public static final int thing_dp_158 = 2131167906;

        public static final int thing_dp_159 = 2131167907;

        public static final int thing_dp_15_minus = 2131167908;

        public static final int thing_dp_16 = 2131167909;

        public static final int thing_dp_160 = 2131167910;

        public static final int thing_dp_161 = 2131167911;

        public static final int thing_dp_162 = 2131167912;

        public static final int thing_dp_163 = 2131167913;

        public static final int thing_dp_164 = 2131167914;

        public static final int thing_dp_165 = 2131167915;

        public static final int thing_dp_166 = 2131167916;

        public static final int thing_dp_167 = 2131167917;

        public static final int thing_dp_168 = 2131167918;

        public static final int thing_dp_169 = 2131167919;

        public static final int thing_dp_16_minus = 2131167920;

        public static final int thing_dp_17 = 2131167921;

        public static final int thing_dp_170 = 2131167922;

        public static final int thing_dp_171 = 2131167923;

        public static final int thing_dp_172 = 2131167924;

        public static final int thing_dp_173 = 2131167925;

        public static final int thing_dp_174 = 2131167926;

        public static final int thing_dp_175 = 2131167927;

        public static final int thing_dp_176 = 2131167928;

        public static final int thing_dp_177 = 2131167929;

        public static final int thing_dp_178 = 2131167930;

        public static final int thing_dp_179 = 2131167931;

        public static final int thing_dp_17_minus = 2131167932;

        public static final int thing_dp_18 = 2131167933;

        public static final int thing_dp_180 = 2131167934;

        public static final int thing_dp_181 = 2131167935;

        public static final int thing_dp_182 = 2131167936;

        public static final int thing_dp_183 = 2131167937;

        public static final int thing_dp_184 = 2131167938;

        public static final int thing_dp_185 = 2131167939;

        public static final int thing_dp_186 = 2131167940;

        public static final int thing_dp_187 = 2131167941;

        public static final int thing_dp_188 = 2131167942;

        public static final int thing_dp_189 = 2131167943;

        public static final int thing_dp_18_minus = 2131167944;

        public static final int thing_dp_19 = 2131167945;

        public static final int thing_dp_190 = 2131167946;

        public static final int thing_dp_191 = 2131167947;

        public static final int thing_dp_192 = 2131167948;

        public static final int thing_dp_193 = 2131167949;

        public static final int thing_dp_194 = 2131167950;

        public static final int thing_dp_195 = 2131167951;

        public static final int thing_dp_196 = 2131167952;

        public static final int thing_dp_197 = 2131167953;

        public static final int thing_dp_198 = 2131167954;

        public static final int thing_dp_199 = 2131167955;

        public static final int thing_dp_19_minus = 2131167956;

        public static final int thing_dp_1_minus = 2131167957;

        public static final int thing_dp_2 = 2131167958;

        public static final int thing_dp_20;

        public static final int thing_dp_200 = 2131167960;

        public static final int thing_dp_201 = 2131167961;

        public static final int thing_dp_202 = 2131167962;

        public static final int thing_dp_203 = 2131167963;

        public static final int thing_dp_204 = 2131167964;

        public static final int thing_dp_205 = 2131167965;

        public static final int thing_dp_206 = 2131167966;

        public static final int thing_dp_207 = 2131167967;

        public static final int thing_dp_208 = 2131167968;

        public static final int thing_dp_209 = 2131167969;

        public static final int thing_dp_20_minus = 2131167970;

        public static final int thing_dp_21 = 2131167971;

        public static final int thing_dp_210 = 2131167972;

        public static final int thing_dp_211 = 2131167973;

        public static final int thing_dp_212 = 2131167974;

        public static final int thing_dp_213 = 2131167975;

        public static final int thing_dp_214 = 2131167976;

        public static final int thing_dp_215 = 2131167977;

        public static final int thing_dp_216 = 2131167978;

        public static final int thing_dp_217 = 2131167979;

        public static final int thing_dp_218 = 2131167980;

        public static final int thing_dp_219 = 2131167981;

        public static final int thing_dp_21_minus = 2131167982;

        public static final int thing_dp_22 = 2131167983;

        public static final int thing_dp_220 = 2131167984;

        public static final int thing_dp_221 = 2131167985;

        public static final int thing_dp_222 = 2131167986;

        public static final int thing_dp_223 = 2131167987;

        public static final int thing_dp_224 = 2131167988;

        public static final int thing_dp_225 = 2131167989;

        public static final int thing_dp_226 = 2131167990;

        public static final int thing_dp_227 = 2131167991;

        public static final int thing_dp_228 = 2131167992;

        public static final int thing_dp_229 = 2131167993;

        public static final int thing_dp_22_minus = 2131167994;

        public static final int thing_dp_23 = 2131167995;

        public static final int thing_dp_230 = 2131167996;

        public static final int thing_dp_231 = 2131167997;

        public static final int thing_dp_232 = 2131167998;

        public static final int thing_dp_233 = 2131167999;

        public static final int thing_dp_234 = 2131168000;

        public static final int thing_dp_235 = 2131168001;

        public static final int thing_dp_236 = 2131168002;

        public static final int thing_dp_237 = 2131168003;

        public static final int thing_dp_238 = 2131168004;

        public static final int thing_dp_239 = 2131168005;

        public static final int thing_dp_23_minus = 2131168006;

        public static final int thing_dp_24 = 2131168007;

        public static final int thing_dp_240 = 2131168008;

        public static final int thing_dp_241 = 2131168009;

        public static final int thing_dp_242 = 2131168010;

        public static final int thing_dp_243 = 2131168011;

        public static final int thing_dp_244 = 2131168012;

        public static final int thing_dp_245 = 2131168013;

        public static final int thing_dp_246 = 2131168014;

        public static final int thing_dp_247 = 2131168015;

        public static final int thing_dp_248 = 2131168016;

        public static final int thing_dp_249 = 2131168017;

        public static final int thing_dp_24_minus = 2131168018;

        public static final int thing_dp_25 = 2131168019;

        public static final int thing_dp_250 = 2131168020;

        public static final int thing_dp_251 = 2131168021;

        public static final int thing_dp_252 = 2131168022;

        public static final int thing_dp_253 = 2131168023;

        public static final int thing_dp_254 = 2131168024;

        public static final int thing_dp_255 = 2131168025;

        public static final int thing_dp_256 = 2131168026;

        public static final int thing_dp_257 = 2131168027;

        public static final int thing_dp_258 = 2131168028;

        public static final int thing_dp_259 = 2131168029;

        public static final int thing_dp_25_minus = 2131168030;

        public static final int thing_dp_26 = 2131168031;

        public static final int thing_dp_260 = 2131168032;

        public static final int thing_dp_261 = 2131168033;

        public static final int thing_dp_262;

        public static final int thing_dp_263 = 2131168035;

        public static final int thing_dp_264 = 2131168036;

        public static final int thing_dp_265 = 2131168037;

        public static final int thing_dp_266 = 2131168038;

        public static final int thing_dp_267 = 2131168039;

        public static final int thing_dp_268 = 2131168040;

        public static final int thing_dp_269 = 2131168041;

        public static final int thing_dp_26_minus = 2131168042;

        public static final int thing_dp_27 = 2131168043;

        public static final int thing_dp_270 = 2131168044;

        public static final int thing_dp_271 = 2131168045;

        public static final int thing_dp_272 = 2131168046;

        public static final int thing_dp_273 = 2131168047;

        public static final int thing_dp_274 = 2131168048;

        public static final int thing_dp_275 = 2131168049;

        public static final int thing_dp_276 = 2131168050;

        public static final int thing_dp_277 = 2131168051;

        public static final int thing_dp_278 = 2131168052;

        public static final int thing_dp_279 = 2131168053;

        public static final int thing_dp_27_minus = 2131168054;

        public static final int thing_dp_28 = 2131168055;

        public static final int thing_dp_280 = 2131168056;

        public static final int thing_dp_281 = 2131168057;

        public static final int thing_dp_282 = 2131168058;

        public static final int thing_dp_283 = 2131168059;

        public static final int thing_dp_284 = 2131168060;

        public static final int thing_dp_285 = 2131168061;

        public static final int thing_dp_286 = 2131168062;

        public static final int thing_dp_287 = 2131168063;

        public static final int thing_dp_288 = 2131168064;

        public static final int thing_dp_289 = 2131168065;

        public static final int thing_dp_28_minus = 2131168066;

        public static final int thing_dp_29 = 2131168067;

        public static final int thing_dp_290 = 2131168068;

        public static final int thing_dp_291 = 2131168069;

        public static final int thing_dp_292 = 2131168070;

        public static final int thing_dp_293 = 2131168071;

        public static final int thing_dp_294 = 2131168072;

        public static final int thing_dp_295 = 2131168073;

        public static final int thing_dp_296 = 2131168074;

        public static final int thing_dp_297 = 2131168075;

        public static final int thing_dp_298 = 2131168076;

        public static final int thing_dp_299 = 2131168077;

        public static final int thing_dp_29_minus = 2131168078;

        public static final int thing_dp_2_minus = 2131168079;

        public static final int thing_dp_3;

        public static final int thing_dp_30 = 2131168081;

        public static final int thing_dp_300 = 2131168082;

        public static final int thing_dp_301 = 2131168083;

        public static final int thing_dp_302 = 2131168084;

        public static final int thing_dp_303 = 2131168085;

        public static final int thing_dp_304 = 2131168086;

        public static final int thing_dp_305 = 2131168087;

        public static final int thing_dp_306 = 2131168088;

        public static final int thing_dp_307 = 2131168089;

        public static final int thing_dp_308 = 2131168090;

        public static final int thing_dp_309 = 2131168091;

        public static final int thing_dp_30_minus = 2131168092;

        public static final int thing_dp_31 = 2131168093;

        public static final int thing_dp_310 = 2131168094;

        public static final int thing_dp_311 = 2131168095;

        public static final int thing_dp_312 = 2131168096;

        public static final int thing_dp_313 = 2131168097;

        public static final int thing_dp_314 = 2131168098;

        public static final int thing_dp_315 = 2131168099;

        public static final int thing_dp_316 = 2131168100;

        public static final int thing_dp_317 = 2131168101;

        public static final int thing_dp_318 = 2131168102;

        public static final int thing_dp_319 = 2131168103;

        public static final int thing_dp_31_minus = 2131168104;

        public static final int thing_dp_32 = 2131168105;

        public static final int thing_dp_320 = 2131168106;

        public static final int thing_dp_321 = 2131168107;

        public static final int thing_dp_322 = 2131168108;

        public static final int thing_dp_323 = 2131168109;

        public static final int thing_dp_324 = 2131168110;

        public static final int thing_dp_325 = 2131168111;

        public static final int thing_dp_326 = 2131168112;

        public static final int thing_dp_327 = 2131168113;

        public static final int thing_dp_328 = 2131168114;

        public static final int thing_dp_329 = 2131168115;

        public static final int thing_dp_32_minus = 2131168116;

        public static final int thing_dp_33 = 2131168117;

        public static final int thing_dp_330 = 2131168118;

        public static final int thing_dp_331 = 2131168119;

        public static final int thing_dp_332 = 2131168120;

        public static final int thing_dp_333 = 2131168121;

        public static final int thing_dp_334 = 2131168122;

        public static final int thing_dp_335 = 2131168123;

        public static final int thing_dp_336 = 2131168124;

        public static final int thing_dp_337 = 2131168125;

        public static final int thing_dp_338 = 2131168126;

        public static final int thing_dp_339 = 2131168127;

        public static final int thing_dp_33_minus = 2131168128;

        public static final int thing_dp_34 = 2131168129;

        public static final int thing_dp_340 = 2131168130;

        public static final int thing_dp_341 = 2131168131;

        public static final int thing_dp_342 = 2131168132;

        public static final int thing_dp_343 = 2131168133;

        public static final int thing_dp_344 = 2131168134;

        public static final int thing_dp_345 = 2131168135;

        public static final int thing_dp_346 = 2131168136;

        public static final int thing_dp_347 = 2131168137;

        public static final int thing_dp_348 = 2131168138;

        public static final int thing_dp_349 = 2131168139;

        public static final int thing_dp_34_minus = 2131168140;

        public static final int thing_dp_35 = 2131168141;

        public static final int thing_dp_350 = 2131168142;

        public static final int thing_dp_351 = 2131168143;

        public static final int thing_dp_352 = 2131168144;

        public static final int thing_dp_353 = 2131168145;

        public static final int thing_dp_354 = 2131168146;

        public static final int thing_dp_355 = 2131168147;

        public static final int thing_dp_356 = 2131168148;

        public static final int thing_dp_357 = 2131168149;

        public static final int thing_dp_358 = 2131168150;

        public static final int thing_dp_359 = 2131168151;

        public static final int thing_dp_35_minus = 2131168152;

        public static final int thing_dp_36 = 2131168153;

        public static final int thing_dp_360 = 2131168154;

        public static final int thing_dp_361 = 2131168155;

        public static final int thing_dp_362 = 2131168156;

        public static final int thing_dp_363 = 2131168157;

        public static final int thing_dp_364 = 2131168158;

        public static final int thing_dp_365 = 2131168159;

        public static final int thing_dp_366 = 2131168160;

        public static final int thing_dp_367 = 2131168161;

        public static final int thing_dp_368 = 2131168162;

        public static final int thing_dp_369 = 2131168163;

        public static final int thing_dp_36_minus = 2131168164;

        public static final int thing_dp_37 = 2131168165;

        public static final int thing_dp_370 = 2131168166;

        public static final int thing_dp_371 = 2131168167;

        public static final int thing_dp_372 = 2131168168;

        public static final int thing_dp_373 = 2131168169;

        public static final int thing_dp_374 = 2131168170;

        public static final int thing_dp_375 = 2131168171;

        public static final int thing_dp_376 = 2131168172;

        public static final int thing_dp_377 = 2131168173;

        public static final int thing_dp_378 = 2131168174;

        public static final int thing_dp_379 = 2131168175;
    }
}
