#!/usr/bin/env python3
"""Run from a checkout root: retries every excluded file (except those in build/keep-excluded.txt, if any): empties
build/excluded.txt and runs iterate.py until green."""
import os,subprocess,sys
keep=[l.strip() for l in open('build/keep-excluded.txt') if l.strip() and not l.startswith('#')] if os.path.exists('build/keep-excluded.txt') else []
open('build/excluded.txt','w').write('\n'.join(sorted(keep))+'\n' if keep else '')
subprocess.run([sys.executable,'tools/dev/iterate.py','40'])
